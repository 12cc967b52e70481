package com.garvavia.network.mywork.infacet;

/**
 * Callback of the two-button confirm dialog (DialogUtils.showAlert).
 */
public interface DialogConfirmCallbackInterface {
    void dialogConfirm();

    void dialogCanncel();
}
