package iamm.com.little_millennium.utils;

/**
 * Edit and delete callbacks, each given the chosen item's id.
 */
public interface MenuEditDeleteListener {
    void editSelected(int id);

    void deleteSelected(int id);
}
