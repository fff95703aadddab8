// Stand-in for the MaterialIntroView library (co.mobiwise.materialintro), which no registry serves.
package co.mobiwise.materialintro.animation;

public interface MaterialIntroListener {
    void onUserClicked(String materialIntroViewId);
}
