/*
 * Bootstraps the plugin: onEnable stores the running instance in a static field, writes default
 * settings, registers the pre-login and join listeners, then prints a banner and starts metrics.
 * Other classes reach the shared instance and configuration through the static getters, so
 * setupConfig must run before either listener fires, because both read the blacklist and the kick
 * message from it.
 */
package dev.daltenia.badnicknames.basic;

import dev.daltenia.badnicknames.listeners.JoinListener;
import dev.daltenia.badnicknames.listeners.PreLoginListener;

import java.io.IOException;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{

	/**
	 * Set at the start of onEnable and null before then, so the static getters only return a
	 * usable value once the plugin is enabled.
	 */
	public static Main instance;
	public static FileConfiguration config;

	/**
	 * @return InuBadNicknames instance
	 */
	public static Main getInstance()
	{
		return instance;
	}

	/**
	 * @return Main plugin's configutation
	 */
	public static FileConfiguration getSettings()
	{
		return config;
	}

	/*
	 *
	 * Internal methods.
	 *
	 */

	private void setupConfig()
	{
		// Each missing key gets a default and existing values are kept, so an edited file is not
		// replaced; saveConfig then writes the defaults to disk so they appear in the file.
		config = this.getConfig();
		if(!config.isSet("message"))
		{
			config.set("message", "&9BadNicknames> &cYour nickname contains blocked word!");
		}
		if(!config.isSet("blacklist"))
		{
			config.set("blacklist", Arrays.asList("fuck", "dick", "ass", "bitch", "shit"));
		}
		if(!config.isSet("double-checking"))
		{
			config.set("double-checking", false);
		}
		this.saveConfig();
	}

	private void printBanner()
	{
		Messages.sendConsole("&d-------------------------------------------------");
		Messages.sendConsole(" ");
		Messages.sendConsole("&dThanks for using InuBadNicknames! &4<3");
		Messages.sendConsole("&fRemember to check spigotmc for updates.");
		Messages.sendConsole(" ");
		Messages.sendConsole("&d-------------------------------------------------");
	}

	private void verifyPluginName()
	{
		// Stops the server if no plugin is registered under exactly this name.
		if(Bukkit.getPluginManager().getPlugin("InuBadNicknames") == null)
		{
			Messages.sendConsole("&4------------------------------------------------");
			Messages.sendConsole(" ");
			Messages.sendConsole("&4You are not allowed to change name of InuBadNicknames! &7:(");
			Messages.sendConsole(" ");
			Messages.sendConsole("&4-------------------------------------------------");
			Bukkit.shutdown();
		}
	}

	private void startMetrics()
	{
		try
		{
			org.a.a metrics = new org.a.a(this);
			metrics.a();
		}
		catch(IOException e)
		{
			// An IOException while starting the metrics object is only logged, and enabling still
			// finishes.
			Messages.sendPrefixedConsole("&cFailed to run stats. Maybe send PM to me?");
			Messages.sendPrefixedConsole("&cMy profile: &ewww.author-profile.example");
		}
	}

	@Override
	public void onEnable()
	{
		instance = this;
		verifyPluginName();
		setupConfig();
		Bukkit.getPluginManager().registerEvents(new PreLoginListener(), this);
		Bukkit.getPluginManager().registerEvents(new JoinListener(), this);
		printBanner();
		startMetrics();
	}

}
