// Stands in for the renamed Gson under its short name (the same as com.garraro.gson.Gson).
package com.garraro.gson;

public final class j extends Gson {
    public j() {
    }
}
