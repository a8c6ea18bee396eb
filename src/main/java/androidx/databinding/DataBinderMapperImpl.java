package androidx.databinding;

/**
 * Written by hand in place of the data-binding compiler's output: the root mapper that
 * DataBindingUtil uses, made of the app module's mapper and its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Registers the app module's mapper, through which its binding layouts are resolved.
    addMapper(new com.online.rapworld.DataBinderMapperImpl());
  }
}
