package syvavan.senseme.com.effects.data;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import syvavan.senseme.com.effects.entity.BasicEffectEntity;

/**
 * Gson type token that keeps List<BasicEffectEntity> through type erasure for deserialization.
 */
class LocalDataStore$1 extends TypeToken<List<BasicEffectEntity>> {
        }
