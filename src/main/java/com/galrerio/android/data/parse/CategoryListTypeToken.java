/*
 * Gson type token capturing the generic type List<Category> for deserialization.
 */
package com.galrerio.android.data.parse;

import com.galrerio.android.model.Category;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CategoryListTypeToken extends TypeToken<List<Category>> {
}
