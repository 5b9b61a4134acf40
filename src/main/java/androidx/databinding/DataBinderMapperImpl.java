package androidx.databinding;

/**
 * The mapper that DataBindingUtil looks up by this name; it hands layouts to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Package-private, so only DataBindingUtil inside androidx.databinding can create it.
   */
  DataBinderMapperImpl() {
    // Every layout lookup falls through to the app's own mapper registered here.
    addMapper(new com.selvavik.app.DataBinderMapperImpl());
  }
}
