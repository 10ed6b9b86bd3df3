/*
 * Builds a language picker with one LanguageView per LanguageType, marking as selected the entry
 * whose ISO code matches the stored current language. Tapping an unselected entry makes it the
 * only selected one and saves its language through LocaleManager. It then shows a message whose
 * action restarts the app through CommonUtils.doRestart.
 */
package rs.torlabex.move.touch.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import rs.torlabex.move.R;
import rs.torlabex.move.shared.entities.LanguageType;
import rs.torlabex.move.shared.misc.CommonUtils;
import rs.torlabex.move.shared.misc.LocaleManager;
import rs.torlabex.move.shared.misc.Storage;
import rs.torlabex.move.touch.BaseFragment;
import rs.torlabex.move.touch.components.LanguageView;
import rs.torlabex.move.touch.videos.VideoTabsPagerAdapter;

public class SettingsFragment extends BaseFragment {

    private VideoTabsPagerAdapter dummyTabsPagerAdapter;
    private ViewPager viewPager;

    public static BaseFragment newInstance() {
        return new SettingsFragment();
    }

    public SettingsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        String currentLanguage = Storage.getInstance(getContext()).getCurrentLanguage();

        LinearLayout view = rootView.findViewById(R.id.container);

        // Collects every view built below so each click listener can clear the others. The list is
        // complete by the time any click arrives, because clicks are handled only after this loop
        // has finished.
        final List<LanguageView> languageViews = new ArrayList<>();

        for (final LanguageType languageType : LanguageType.values()) {
            final LanguageView languageView = new LanguageView(getContext());
            // Selection is decided by comparing ISO codes with the stored value, so if none
            // matches, no entry starts selected.
            languageView.setData(languageType, languageType.getIsoCode().equals(currentLanguage));
            languageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the entry that is already selected does nothing, so the language is
                    // not set again and no restart prompt appears.
                    if (!languageView.isSelected()) {
                        languageView.setSelected(true);

                        // Deselects every other entry, keeping exactly one selected.
                        for (LanguageView lv : languageViews) {
                            if (!languageView.equals(lv)) {
                                if (lv.isSelected()) {
                                    lv.setSelected(false);
                                }
                            }
                        }

                        LocaleManager.setLanguage(getContext(), languageType.getIsoCode());

                        // The message carries an action whose click calls CommonUtils.doRestart.
                        CommonUtils.informUser(getContext(), R.string.restart_question, -1000003, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonUtils.doRestart(getContext());
                            }
                        });
                    }
                }
            });
            languageViews.add(languageView);
            view.addView(languageView);
        }

        return rootView;
    }

    public static String getBaseTag() {
        return "SettingsFragment";
    }

    @Override
    public int getTitleResourceId() {
        return R.string.settings_language_label;
    }
}
