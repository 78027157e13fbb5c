/*
 * Contract for anything that takes a float animation speed through one setter.
 */
package app.dialog;

public interface AnimationSpeedTarget {
    void setAnimationSpeed(float speed);
}
