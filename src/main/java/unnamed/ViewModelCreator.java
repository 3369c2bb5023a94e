package unnamed;

public final class ViewModelCreator implements ViewModelFactory3 {

    public static final ViewModelCreator instance = new ViewModelCreator();

    public ViewModelCreator() {
    }

    @Override
    public final ViewModelInstance create(Class modelClass) {
        modelClass.getClass();
        return ParcelWriter.createInstance(modelClass);
    }
}
