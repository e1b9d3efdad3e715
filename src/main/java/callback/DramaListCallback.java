/*
 * A request ends in onSuccess with the list or in onError with an int code and a message.
 */
package callback;

import com.ixvitia.business.dramacontent.common.bean.DramaInfo;

import java.util.List;

/**
 * Result of a drama list request.
 */
public interface DramaListCallback {
    void onSuccess(List<DramaInfo> dramaList);

    void onError(int code, String msg);
}
