package com.melralin.model;

public class DateOfBirthRequest {
}
