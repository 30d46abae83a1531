/*
 * Callback that receives the name and id of a newly created category.
 */
package com.melralin.util;

public interface CategoryCreatedListener {
    void onCategoryCreated(String name, long id);
}
