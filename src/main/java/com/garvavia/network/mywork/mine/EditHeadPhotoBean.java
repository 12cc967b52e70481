package com.garvavia.network.mywork.mine;

/**
 * Reply of an avatar upload: new photo URL and the points it earned.
 */
public class EditHeadPhotoBean {
    private String photo;
    private int creditPoint;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getCreditPoint() {
        return creditPoint;
    }

    public void setCreditPoint(int creditPoint) {
        this.creditPoint = creditPoint;
    }
}
