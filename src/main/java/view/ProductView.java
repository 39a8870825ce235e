package view;

import com.ws.bravovo.data.bean.VIPProduct;

import app.ui.BaseView;

/**
 * Contract notified with the VIP product the user has selected.
 */
public interface ProductView extends BaseView {

  void onProductSelected(VIPProduct vipProduct);
}
