package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name; the data binding compiler generates it. It merges
 * the app module's mapper, which adds the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.fenvilin.DataBinderMapperImpl());
  }
}
