package com.melralin.model;

public class AdsEnabledComputed {
}
