// Stand-in for MaterialShowcaseView (uk.co.deanwild:materialshowcaseview), not served by any registry: only the members this app calls.
package uk.co.deanwild.materialshowcaseview;

public interface IShowcaseListener {
    void onShowcaseDisplayed(MaterialShowcaseView showcaseView);

    void onShowcaseDismissed(MaterialShowcaseView showcaseView);
}
