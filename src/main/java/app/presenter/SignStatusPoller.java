package app.presenter;

import com.ws.bravovo.data.bean.UserSignStatusResult;
import gc.m_2;
import kc.o_2;

import java.util.concurrent.TimeUnit;

/**
 * Turns each sign-status result into a delayed user-info fetch.
 */
@SuppressWarnings("unchecked")
public class SignStatusPoller implements o_2<UserSignStatusResult, m_2> {

    public final UserInfoPresenter presenter;

    public SignStatusPoller(UserInfoPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public m_2 apply(UserSignStatusResult result) throws Exception {

        // The status result is ignored. 3000 ms is 3 seconds of waiting before UserInfoFunc runs.
        return m_2.timer(3000L, TimeUnit.MILLISECONDS).flatMap(new UserInfoFunc(this));
    }
}
