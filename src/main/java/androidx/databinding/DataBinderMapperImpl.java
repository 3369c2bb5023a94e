package androidx.databinding;

/**
 * The app's root binding mapper, which DataBindingUtil looks up by this name: it merges the
 * mappers of the app's modules that have data-bound layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.syrabex.createv2.DataBinderMapperImpl());
        addMapper(new com.syrabex.createtv.DataBinderMapperImpl());
    }
}
