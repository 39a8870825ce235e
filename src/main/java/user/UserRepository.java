package user;

import data.ApiService;
import net.ApiClient;

/**
 * The data manager's way to the backend.
 */
public class UserRepository {

    public final ApiService apiService;

    public UserRepository(ApiClient client) {
        this.apiService = client.apiService;
    }
}
