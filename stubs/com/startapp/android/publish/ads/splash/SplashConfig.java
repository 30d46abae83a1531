// Stands for the StartApp ad SDK's splash settings. Plain stand-in that only holds the theme.
package com.startapp.android.publish.ads.splash;

public class SplashConfig {
    private Theme theme;

    public SplashConfig setTheme(Theme theme) {
        this.theme = theme;
        return this;
    }

    public enum Theme {
        GLOOMY
    }
}
