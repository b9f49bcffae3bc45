/*
 * Wraps one int image value, which is returned through getImage even though the field is named
 * imageSlider.
 */
package models;

public class ViewPagerModels {
    int imageSlider;

    public ViewPagerModels(int imageSlider) {
        this.imageSlider = imageSlider;
    }

    public int getImage() {
        return imageSlider;
    }
}
