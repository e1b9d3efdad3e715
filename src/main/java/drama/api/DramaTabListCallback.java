/*
 * Success hands over the whole tab list at once, and failure gives a numeric code along with the
 * message.
 */
package drama.api;

import com.ixvitia.business.dramacontent.common.bean.DramaTab;

import java.util.List;

/**
 * Result of the category (tab) list request.
 */
public interface DramaTabListCallback {
    void onSuccess(List<DramaTab> tabs);

    void onError(int code, String msg);
}
