/*
 * Stand-in for MaterialIntroView's FocusGravity (co.mobiwise.materialintro.shape), which can't be
 * had here: Maven Central does not serve material-intro-view. Written from the app's calls, which
 * pass FocusGravity.CENTER to MaterialIntroView.Builder.setFocusGravity.
 */
package co.mobiwise.materialintro.shape;

public enum FocusGravity {
    CENTER
}
