/*
 * Holds a name, card number, address and image string read from an identity card, plus an edit
 * flag, on top of the fields inherited from BaseBean, all behind plain accessors.
 */
package com.altevia.bean.travel;

import com.altevia.bean.BaseBean;

public class IDCardOCRBean extends BaseBean{

    private String fontImage;
    //是否允许编辑自动剔的三项信息，true可以编辑，false不允许编辑
    private boolean canEdit;

    private String realName;
    private String idcardNumber;
    private String adress;

    public String getFontImage() {
        return fontImage;
    }

    public void setFontImage(String fontImage) {
        this.fontImage = fontImage;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdcardNumber() {
        return idcardNumber;
    }

    public void setIdcardNumber(String idcardNumber) {
        this.idcardNumber = idcardNumber;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    /**
     * Returns canEdit, which stays false until setCanEdit is called.
     */
    public boolean isEditabel() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }
}
