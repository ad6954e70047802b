/*
 * Holds the app configuration as optional sections (main, home, mine, about, pay, push and
 * support), filled when ConfigureLoader parses a JSON resource into this class. Six getters return
 * null for any section the JSON left out, so callers must check them; the support section is the
 * exception and is created on first read, so every caller gets an object even with no
 * configuration loaded.
 */
package com.lanlatro.epark.configure;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanlatro.epark.configure.model.AboutConfigure;
import com.lanlatro.epark.configure.model.HomeConfigure;
import com.lanlatro.epark.configure.model.MainConfigure;
import com.lanlatro.epark.configure.model.MineConfigure;
import com.lanlatro.epark.configure.model.PayConfigure;
import com.lanlatro.epark.configure.model.PushConfigure;
import com.lanlatro.epark.configure.model.SupportConfigure;

public class Configure implements ConfigureKeys {

    private MainConfigure main;
    private HomeConfigure home;
    private MineConfigure mine;
    private AboutConfigure about;
    private PayConfigure pay;
    private PushConfigure push;
    private SupportConfigure support;

    @Nullable
    public MainConfigure getMain() {
        return main;
    }

    public void setMain(MainConfigure main) {
        this.main = main;
    }

    @Nullable
    public HomeConfigure getHome() {
        return home;
    }

    public void setHome(HomeConfigure home) {
        this.home = home;
    }

    @Nullable
    public MineConfigure getMine() {
        return mine;
    }

    public void setMine(MineConfigure mine) {
        this.mine = mine;
    }

    @Nullable
    public AboutConfigure getAbout() {
        return about;
    }

    public void setAbout(AboutConfigure about) {
        this.about = about;
    }

    @Nullable
    public PayConfigure getPay() {
        return pay;
    }

    public void setPay(PayConfigure pay) {
        this.pay = pay;
    }

    @Nullable
    public PushConfigure getPush() {
        return push;
    }

    public void setPush(PushConfigure push) {
        this.push = push;
    }

    /**
     * Never returns null: if the JSON had no support section, or setSupport was given null, a
     * default SupportConfigure is made here and kept. Later calls then return that same instance,
     * so changes to it stay visible.
     */
    @NonNull
    public SupportConfigure getSupport() {
        if (support == null) {
            support = new SupportConfigure();
        }
        return support;
    }

    public void setSupport(SupportConfigure support) {
        this.support = support;
    }
}
