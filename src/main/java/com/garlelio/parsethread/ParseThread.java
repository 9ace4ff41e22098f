/*
 * Turns the JSON reply of an ad request into a banner object on a worker thread and reports the
 * outcome through the listener. run reads "code". A code of 0 means success: "type" is normalised
 * and selects one of four builder methods, whose result is kept in banniere before onFinishParsing
 * is called. Any other code, malformed JSON or unexpected exception is mapped to a WebException,
 * which the finally block sends to onParseError. The JSON string must be supplied through the
 * constructor or setaParser, and the listener must be set, before start.
 */
package com.garlelio.parsethread;

import com.garlelio.Log;
import com.garlelio.beans.Banniere;
import com.garlelio.beans.BanniereDynamique;
import com.garlelio.beans.BanniereExtensible;
import com.garlelio.beans.BanniereRetractable;
import com.garlelio.webthread.WebException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Thread used to parse the JSON string received after the ad request and builds
 * the accurate object
 * 
 */
public class ParseThread extends Thread {
	/**
	 * Set only on failure; a non-null value is what makes the finally block call onParseError.
	 */
	private WebException parseException;
	private ParseListener listener;
	private Banniere banniere;
	/**
	 * Raw JSON text of the ad reply, read once by run.
	 */
	String aParser;

	public ParseThread(String _aParser) {
		this.aParser = _aParser;

	}

	public ParseThread() {

	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(aParser);

			int code = json.getInt("code");
			switch (code) {
			case 0:
				String valueType = json.getString("type");
				// Rewrites "mediumrectangle" to "medium_rectangle" and stores it back into the
				// object, so the builders' setType records the normalised name.
				valueType = valueType.replace("mediumrectangle",
						"medium_rectangle");

				json.put("type", valueType);

				// A type that matches none of these checks leaves banniere null, yet
				// onFinishParsing is still called with that type.
				if (valueType.equals("banner")
						|| valueType.equals("inter")
						|| valueType.equals("intro")
						|| valueType.equals("full_banner")
						|| valueType.equals("medium_rectangle")
						|| valueType.equals("halfpage")
						|| valueType.equals("wide_skyscraper")) {
					banniere = parseToBanniere(json);

				}

				if (valueType.equals("23banner")
						|| valueType.equals("exbanner")) {
					banniere = parseToBanniereExtensible(json);

				}

				if (valueType.equals("retbanner")) {
					banniere = parseToBanniereRetractable(json);

				}

				// Any type ending in "dyn" is built as a BanniereDynamique. None of the names
				// tested above end that way, so at most one builder runs.
				if (valueType.endsWith("dyn")) {

					banniere = parseToBanniereDynamique(json);

				}
				// If the listener throws here, the generic catch turns that into a parse error, so
				// the listener can receive both callbacks for one run.
				listener.onFinishParsing(this, valueType);

				break;

			// Codes 100, 101 and 105 all yield exception 100. Codes 102, 103, 104 and 106 keep
			// their own number, and any unknown code falls to 106.
			case 100:
				parseException = WebException.getException(100);
				break;
			case 101:

				parseException = WebException.getException(100);
				break;
			case 102:

				parseException = WebException.getException(102);
				break;
			case 103:

				parseException = WebException.getException(103);
				break;
			case 104:

				parseException = WebException.getException(104);
				break;
			case 105:

				parseException = WebException.getException(100);
				break;
			case 106:
				parseException = WebException.getException(106);
				break;

			default:
				parseException = WebException.getException(106);
				break;
			}

		} catch (org.json.JSONException e) {

			// A missing required key or a wrong value type in a builder also ends up here, because
			// getString, getInt and getBoolean throw JSONException.
			Log.e("NXM", "msg JSONException : "
					+ e.getMessage());
			parseException = WebException.getException(106);
		} catch (Exception e) {

			Log.e("NXM", "msg Exception : " + e.getMessage()
					+ "class : " + e.getClass());
			parseException = WebException.getException(100);

		} finally {
			// Runs after both success and failure; after a success parseException is null, so
			// nothing more is sent.
			if (parseException != null) {
				listener.onParseError(parseException);
			}
		}

	}

	// Building object BanniereDynamique
	private Banniere parseToBanniereDynamique(JSONObject json)
			throws JSONException {
		// Only code, type, alid, banner and action are required here; every other key is copied
		// only when present. replace removes every backslash from the decoded value, so a\b\c
		// becomes abc.
		BanniereDynamique bn = new BanniereDynamique();

		bn.setCode(json.getInt("code"));
		bn.setType(json.getString("type"));
		bn.setAlid(json.getInt("alid"));
		bn.setBanner(json.getString("banner").replace("\\", ""));

		if(json.has("id_format")){
			bn.setIdFormat(json.getString("id_format"));
		}	
		bn.setAction(json.getString("action"));
		if(json.has("clic")){
			bn.setClic(json.getString("clic").replace("\\", ""));
		}
		if(json.has("expire")){
			bn.setExpire(json.getString("expire"));
		}
		if (json.has("bannerdyn")) {
			bn.setBannerdyn(json.getString("bannerdyn").replace("\\", ""));
		}

		if (json.has("lbanner")) {
			bn.setLbanner(json.getString("lbanner").replace("\\", ""));
		}
		if (json.has("text")) {
			bn.setText(json.getString("text"));
		}
		if (json.has("dynamic_html")) {
			bn.setDynamic_html(json.getString("dynamic_html").replace("\\", ""));
		}
		if (json.has("timer")) {
			bn.setTimer(json.getString("timer"));
		}
		if (json.has("timerdelay")) {
			bn.setTimerdelay(json.getString("timerdelay"));
		}
		if (json.has("lbannersize")) {
			bn.setLbannersize(json.getString("lbannersize"));
		}
		if (json.has("clicdyn")) {
			bn.setClicdyn(json.getString("clicdyn").replace("\\", ""));
		}
		if (json.has("auto_load")) {
			bn.setAuto_load(json.getString("auto_load"));
		}
		if (json.has("maintain_banner")) {
			bn.setMnt(json.getBoolean("maintain_banner"));
		}
		if (json.has("confirm_url")) {
			bn.setConfirmUrl(json.getString("confirm_url"));
		}
		if (json.has("bannerhd")) {
			bn.setHdBanner(json.getString("bannerhd"));
		}
		if (json.has("banner_landscape")) {
			bn.setLandscapeBanner(json.getString("banner_landscape"));
		}
		if (json.has("bannerhd_landscape")) {
			bn.setHdLandscapeBanner(json.getString("bannerhd_landscape"));
		}
		if (json.has("lbanner_landscape")) {
			bn.setLandscapeBanner(json.getString("lbanner_landscape"));
		}
		if (json.has("lbannerhd_landscape")) {
			bn.setHdLandscapeBanner(json.getString("lbannerhd_landscape"));
		}
		if (json.has("clicinapp")) {
			bn.setClicInApp(json.getString("clicinapp"));
		}

		return bn;
	}

	// Building object BanniereExtensible
	protected BanniereExtensible parseToBanniereExtensible(JSONObject json)
			throws JSONException {
		// Unlike the dynamic builder, this one requires lbanner, clic and expire, so a reply
		// without them aborts with a JSONException.
		BanniereExtensible bn = new BanniereExtensible();

		bn.setCode(json.getInt("code"));
		bn.setType(json.getString("type"));
		bn.setAlid(json.getInt("alid"));
		bn.setBanner(json.getString("banner").replace("\\", ""));
		bn.setLbanner(json.getString("lbanner").replace("\\", ""));
		bn.setAction(json.getString("action"));
		bn.setClic(json.getString("clic").replace("\\", ""));
		bn.setExpire(json.getString("expire"));
		if (json.has("confirm_url")) {
			bn.setConfirmUrl(json.getString("confirm_url"));
		}
		if (json.has("bannerhd")) {
			bn.setHdBanner(json.getString("bannerhd"));
		}
		if (json.has("lbannerhd")) {
			bn.setlHdBanner(json.getString("lbannerhd"));
		}
		if (json.has("banner_landscape")) {
			bn.setLandscapeBanner(json.getString("banner_landscape"));
		}
		if (json.has("bannerhd_landscape")) {
			bn.setHdLandscapeBanner(json.getString("bannerhd_landscape"));
		}
		if (json.has("lbanner_landscape")) {
			bn.setlLandscapebanner(json.getString("lbanner_landscape"));
		}
		if (json.has("lbannerhd_landscape")) {
			bn.setlHdLandscpaeBanner(json.getString("lbannerhd_landscape"));
		}
		if (json.has("clicinapp")) {
			bn.setClicInApp(json.getString("clicinapp"));
		}

		return bn;
	}

	// Building object Banniere
	protected Banniere parseToBanniere(JSONObject json) throws JSONException {
		// Required keys are code, type, alid, banner, action, clic and expire. When
		// maintain_banner is present it must be a JSON boolean.
		Banniere bn = new Banniere();

		bn.setCode(json.getInt("code"));
		bn.setType(json.getString("type"));
		bn.setAlid(json.getInt("alid"));
		bn.setBanner(json.getString("banner").replace("\\", ""));
		bn.setAction(json.getString("action"));
		bn.setClic(json.getString("clic").replace("\\", ""));
		bn.setExpire(json.getString("expire"));
		if (json.has("maintain_banner")) {
			bn.setMnt(json.getBoolean("maintain_banner"));
		}
		if (json.has("confirm_url")) {
			bn.setConfirmUrl(json.getString("confirm_url"));
		}
		if (json.has("bannerhd")) {
			bn.setHdBanner(json.getString("bannerhd"));
		}
		if (json.has("banner_landscape")) {
			bn.setLandscapeBanner(json.getString("banner_landscape"));
		}
		if (json.has("bannerhd_landscape")) {
			bn.setHdLandscapeBanner(json.getString("bannerhd_landscape"));
		}
		if (json.has("clicinapp")) {
			bn.setClicInApp(json.getString("clicinapp"));
		}

		return bn;
	}

	// Building object BanniereRetractable
	protected BanniereRetractable parseToBanniereRetractable(JSONObject json)
			throws JSONException {
		// The only builder that requires "text", which it stores through setTexte; no landscape
		// keys are read here.
		BanniereRetractable bn = new BanniereRetractable();
		bn.setCode(json.getInt("code"));
		bn.setType(json.getString("type"));
		bn.setAlid(json.getInt("alid"));
		bn.setBanner(json.getString("banner").replace("\\", ""));
		bn.setTexte(json.getString("text"));
		bn.setAction(json.getString("action"));
		bn.setClic(json.getString("clic").replace("\\", ""));
		bn.setExpire(json.getString("expire"));
		if (json.has("confirm_url")) {
			bn.setConfirmUrl(json.getString("confirm_url"));
		}
		if (json.has("bannerhd")) {
			bn.setHdBanner(json.getString("bannerhd"));
		}
		if (json.has("clicinapp")) {
			bn.setClicInApp(json.getString("clicinapp"));
		}

		return bn;
	}

	// getters and setters
	public String getaParser() {
		return aParser;
	}

	public void setaParser(String aParser) {
		this.aParser = aParser;
	}

	public ParseListener getListener() {
		return listener;
	}

	public void setListener(ParseListener listener) {
		this.listener = listener;
	}

	public void setBanniere(Banniere banniere) {
		this.banniere = banniere;
	}

	public Banniere getBanniere() {
		return banniere;
	}

	public void setParseException(ParseException parseException) {
		this.parseException = parseException;
	}

	/**
	 * Returns null after a successful parse.
	 */
	public WebException getParseException() {
		return parseException;
	}
}
