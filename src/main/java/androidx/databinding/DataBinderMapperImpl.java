package androidx.databinding;

/**
 * What the data-binding compiler would generate in the app: DataBindingUtil creates it and it
 * hands the app's layouts to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // The only mapper merged in, so every layout lookup goes to the app's own mapper.
        addMapper(new com.brinenor.aenterprise.DataBinderMapperImpl());
    }
}
