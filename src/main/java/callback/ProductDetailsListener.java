/*
 * A callback with one method that receives the outcome of a product details query.
 */
package callback;

import com.ixvitia.business.pay.bean.ProductDetailInfo;

import java.util.List;

/**
 * The store's details of the queried products; null when the query could not run.
 */
public interface ProductDetailsListener {
    void onProductDetailsResponse(List<ProductDetailInfo> productDetails);
}
