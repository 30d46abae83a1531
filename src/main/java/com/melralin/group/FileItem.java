package com.melralin.group;

public class FileItem {
}
