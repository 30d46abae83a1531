package com.melralin.model.lists;

public class CombinedList {
}
