/*
 * Loads the flavour's res/raw/configure through ConfigureLoader and checks a sample of what it
 * parses. The sample covers the four main tabs with their flags and an icon, the home head item's
 * type, the park-reservation support flag, and the release push host and port.
 */
package com.lanlatro.epark.configure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.configure.model.PushConfigure;
import com.lanlatro.epark.pub.shangrao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigureLoaderTest {

    @Test
    public void loadsTheFlavourConfiguration() {
        // loadConfigure fills the state that the static getConfigure and getSupport read back.
        ConfigureLoader.loadConfigure(RuntimeEnvironment.getApplication(), R.raw.configure);
        Configure configure = ConfigureLoader.getConfigure();

        List<ItemConfigure> tabs = configure.getMain().getList();
        assertEquals(4, tabs.size());
        assertEquals("TAB_MAIN_HOME", tabs.get(0).getFlag());
        assertEquals("TAB_MAIN_MINE", tabs.get(3).getFlag());
        // The icon is compared as a drawable resource id of this build's R.
        assertEquals(R.drawable.home_label_mine_selector, tabs.get(3).getIcon());

        ItemConfigure head = configure.getHome().getItemConfigure("ITEM_HOME_HEAD");
        assertEquals("TYPE_NONE", head.getType());
        assertTrue(ConfigureLoader.getSupport().isParkReserved());

        PushConfigure.PushInfo push = configure.getPush().getRelease();
        assertNotNull(push);
        assertEquals("127.0.0.1", push.getHost());
        assertEquals(7000, push.getPort());
    }
}
