/*
 * Page 1 arrives only through onFirstPageSuccess and later pages through onSuccess, so a pager
 * must handle both; onError serves every page.
 */
package callback;

import com.ixvitia.business.dramacontent.common.bean.DramaInfo;

import java.util.List;

/**
 * Result of a paged rank list request: page 1 brings the promotion list and the first rank list,
 * later pages one rank list each.
 */
public interface DramaPageCallback {
    void onFirstPageSuccess(List<DramaInfo> promotionDramaList, List<DramaInfo> dramaList);

    void onSuccess(List<DramaInfo> dramaList);

    void onError(int code, String msg);
}
