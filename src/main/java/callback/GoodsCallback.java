/*
 * onFail carries only a reason string, which may be null, and no code.
 */
package callback;

import com.ixvitia.business.pay.bean.GoodsBean;

import java.util.List;

/**
 * The goods on sale from the server, or why they could not be read (may be null).
 */
public interface GoodsCallback {
    void onSuccess(List<GoodsBean> goodsList);

    void onFail(String error);
}
