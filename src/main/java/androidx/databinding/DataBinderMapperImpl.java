/*
 * Hands data-binding lookups to the app package's generated mapper.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new lt.solvilor.app.DataBinderMapperImpl());
  }
}
