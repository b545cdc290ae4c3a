/*
 * Gson type token for List<BasicEffectEntity>, which keeps the generic element type available at
 * runtime.
 */
package syvavan.senseme.com.effects.data;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import syvavan.senseme.com.effects.entity.BasicEffectEntity;

class LocalDataStoreBasicEffectListType extends TypeToken<List<BasicEffectEntity>> {
        }
