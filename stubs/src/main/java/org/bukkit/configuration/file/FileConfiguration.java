// Stand-in for the Bukkit API's FileConfiguration: the top-level keys of a YAML file.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	
	private final Map<?, ?> values;
	
	public FileConfiguration(InputStream in) {
		Map<?, ?> loaded = new Yaml().load(in);
		values = loaded == null ? Collections.emptyMap() : loaded;
	}
	
	public String getString(String path, String def) {
		Object value = values.get(path);
		return value == null ? def : String.valueOf(value);
	}
}
