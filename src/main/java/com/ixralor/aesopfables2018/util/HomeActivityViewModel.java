/*
 * Holds the home screen's UI state in an androidx ViewModel, so the values outlive configuration
 * changes such as rotation, which would otherwise recreate the activity. The getter and setter
 * pairs do plain reads and writes with no validation, events or observers, so any change is seen
 * only when a caller reads the value again.
 */
package com.ixralor.aesopfables2018.util;

import androidx.lifecycle.ViewModel;

public class HomeActivityViewModel extends ViewModel {
    /**
     * Starts at 0, and the setter accepts any int without a range check.
     */
    private int currentFragment = 0;
    /**
     * Defaults to true, so the splash animation plays unless a caller clears this flag first.
     */
    private boolean playSplashAnimation = true;
    private boolean playBackgroundMusic = false;
    private boolean soundOn = true;
    /**
     * Holds a playback position that a caller stores and later restores; it starts at 0.
     */
    private int soundCurrentPosition = 0;
    /**
     * Stays null until setCategoryName is called, so readers must handle null.
     */
    private String categoryName;

    /**
     * Has no initializer, so it takes Java's boolean default of false.
     */
    private boolean settingsVisibility;

    public int getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(int currentFragment) {
        this.currentFragment = currentFragment;
    }

    public boolean getPlaySplashAnimation() {
        return playSplashAnimation;
    }

    public void setPlaySplashAnimation(boolean playSplashAnimation) {
        this.playSplashAnimation = playSplashAnimation;
    }

    public boolean getPlayBackgroundMusic() {
        return playBackgroundMusic;
    }

    public void setPlayBackgroundMusic(boolean playBackgroundMusic) {
        this.playBackgroundMusic = playBackgroundMusic;
    }

    public boolean getSoundOn() {
        return soundOn;
    }

    public int getSoundCurrentPosition() {
        return soundCurrentPosition;
    }

    public void setSoundCurrentPosition(int soundCurrentPosition) {
        this.soundCurrentPosition = soundCurrentPosition;
    }

    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean getSettingsVisibility() {
        return settingsVisibility;
    }

    public void setSettingsVisibility(boolean settingsVisibility) {
        this.settingsVisibility = settingsVisibility;
    }
}
