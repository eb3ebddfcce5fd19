package iamm.com.little_millennium.utils;

/**
 * Callback that Home implements to open the story with the given id.
 */
public interface MenuClickListener {
    void menuSelected(int id);
}
