/*
 * Holds a bank-card lookup reply: the card number, card id, issuing bank name, an error text, and
 * success and card-type flags.
 */
package com.altevia.bean.credit;

public class QueryCreditCardBean {

    private String CardNumber;

    private String ErrorInfo;

    private String CardID;

    private String CardIssuingBankName;

    /**
     * IsSuccess and success are two separate fields with their own accessors, isIsSuccess and
     * isSuccess; writing one never changes the other, so callers must read the one the reply
     * fills.
     */
    private boolean IsSuccess;

    /**
     * Typed String rather than boolean, so it has to be compared as text, and it stays null until
     * set.
     */
    private String IsCreditCard;

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String CardNumber) {
        this.CardNumber = CardNumber;
    }

    public String getErrorInfo() {
        return ErrorInfo;
    }

    public void setErrorInfo(String ErrorInfo) {
        this.ErrorInfo = ErrorInfo;
    }

    public String getCardID() {
        return CardID;
    }

    public void setCardID(String CardID) {
        this.CardID = CardID;
    }

    public String getCardIssuingBankName() {
        return CardIssuingBankName;
    }

    public void setCardIssuingBankName(String CardIssuingBankName) {
        this.CardIssuingBankName = CardIssuingBankName;
    }

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getIsCreditCard() {
        return IsCreditCard;
    }

    public void setIsCreditCard(String IsCreditCard) {
        this.IsCreditCard = IsCreditCard;
    }

    private boolean success;// 是否是信用卡  true:含有信用卡  fasle:没有信用卡

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
