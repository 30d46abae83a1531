package com.melralin.model.list.sparse;

public class SparseListLoader {
}
