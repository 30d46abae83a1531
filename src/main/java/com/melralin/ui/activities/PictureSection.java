/*
 * The two sections of the picture grid, in the order they are listed.
 */
package com.melralin.ui.activities;

enum PictureSection {
    RecentPictures,
    AllPictures
}
