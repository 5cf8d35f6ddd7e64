/*
 * Checks that HomeActivityViewModel's state is held by its ViewModelStore. A new model has the
 * defaults, a second lookup in the same store returns the changed values, and a new store after
 * clearing gives the defaults again.
 */
package com.ixralor.aesopfables2018.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeActivityViewModelTest {

    /**
     * NewInstanceFactory builds the model with its no-argument constructor the first time; later
     * gets on the same store return that same instance.
     */
    private static HomeActivityViewModel from(ViewModelStore store) {
        return new ViewModelProvider(store, new ViewModelProvider.NewInstanceFactory())
                .get(HomeActivityViewModel.class);
    }

    @Test
    public void stateLivesAsLongAsItsStore() {
        ViewModelStore store = new ViewModelStore();
        HomeActivityViewModel model = from(store);
        // The defaults are fragment 0, splash on, background music off, sound on, position 0, no
        // category name and settings hidden.
        assertEquals(0, model.getCurrentFragment());
        assertTrue(model.getPlaySplashAnimation());
        assertFalse(model.getPlayBackgroundMusic());
        assertTrue(model.getSoundOn());
        assertEquals(0, model.getSoundCurrentPosition());
        assertNull(model.getCategoryName());
        assertFalse(model.getSettingsVisibility());

        model.setCurrentFragment(2);
        model.setPlaySplashAnimation(false);
        model.setCategoryName("english");
        // A configuration change keeps the store, and so the state.
        HomeActivityViewModel again = from(store);
        assertEquals(2, again.getCurrentFragment());
        assertFalse(again.getPlaySplashAnimation());
        assertEquals("english", again.getCategoryName());

        store.clear();
        // A fresh store has no model yet, so the factory makes a new one with the defaults.
        HomeActivityViewModel fresh = from(new ViewModelStore());
        assertEquals(0, fresh.getCurrentFragment());
        assertTrue(fresh.getPlaySplashAnimation());
        assertNull(fresh.getCategoryName());
    }
}
