/*
 * Gson TypeToken subclass that captures the PlaceAutocomplete type for Gson's type-aware
 * deserialization.
 */
package com.vn.quanonex.mapviet.main

import com.google.gson.reflect.TypeToken
import com.vn.quanonex.mapviet.data.models.PlaceAutocomplete

internal class PlaceAutocompleteTypeToken : TypeToken<PlaceAutocomplete>()
