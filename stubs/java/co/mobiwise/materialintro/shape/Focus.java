/*
 * Stand-in for MaterialIntroView's Focus (co.mobiwise.materialintro.shape), which can't be had
 * here: Maven Central does not serve material-intro-view. Written from the app's calls, which
 * pass Focus.MINIMUM to MaterialIntroView.Builder.setFocusType.
 */
package co.mobiwise.materialintro.shape;

public enum Focus {
    MINIMUM
}
