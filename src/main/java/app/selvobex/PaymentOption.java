package app.selvobex;

/**
 * How a cancelled PCL ticket is paid back; code is sent as "payout_method".
 */
public enum PaymentOption {
    CREDIT_CARD(1, "pcl_ticket_cancelation_payback_card"),
    BANK_ACCOUNT(2, "pcl_ticket_cancelation_payback_bank_account");
    private final int code;
    private final String labelKey;
    PaymentOption(int code, String labelKey) {
        this.code = code;
        this.labelKey = labelKey;
    }

    public final String getLabel() {
        return com.miletor.urbi.online.App.Companion.getTranslation(labelKey);
    }

    public final int getCode() {
        return code;
    }
}
