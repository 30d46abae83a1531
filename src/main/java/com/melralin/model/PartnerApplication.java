package com.melralin.model;

public class PartnerApplication {
}
