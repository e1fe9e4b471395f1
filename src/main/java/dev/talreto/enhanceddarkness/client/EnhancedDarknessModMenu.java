package dev.talreto.enhanceddarkness.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Точка входа ModMenu — кнопка настроек в списке модов.
 *
 * <p>Сам конфиг-экран (YACL) живёт в {@link EDConfigScreen} — этот файл
 * только соединяет его с ModMenu.
 */
public class EnhancedDarknessModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Called with the mod list screen as parent, which becomes the screen shown when the
        // config closes.
        return EDConfigScreen::create;
    }
}
