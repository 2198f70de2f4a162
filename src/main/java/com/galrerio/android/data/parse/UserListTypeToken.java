/*
 * Gson type token capturing List<User> so the element type survives erasure.
 */
package com.galrerio.android.data.parse;

import com.galrerio.android.model.User;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class UserListTypeToken extends TypeToken<List<User>> {
}
