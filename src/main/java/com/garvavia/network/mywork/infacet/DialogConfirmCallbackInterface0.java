package com.garvavia.network.mywork.infacet;

/**
 * Callback of the privacy-policy dialog (DialogUtils.showAlert10): the two buttons and a tap on
 * the policy text.
 */
public interface DialogConfirmCallbackInterface0 {
    void dialogConfirm();

    void dialogCanncel();

    void onClick();
}
