/*
* 1
* Form renderer for response.html: shows the fields of a form response and talks to the app
* through its "Clinify" bridge (getResponseData, saveResponse, submitResponse, ...).
* The line above is the script's version; the app compares it with the server's copy.
*/
(function () {
    var data = {}, fields = [], baseline = {}, changeLogs = {}, notes = {};

    function byId(id) { return document.getElementById(id); }

    function render() {
        data = JSON.parse(Clinify.getResponseData() || "{}");
        fields = data.response_fields || [];
        notes = data.notes || {};
        var values = data.responses || {}, editable = !!data.enable_edit, queried = data.queried_fields || {};
        var root = byId("form");
        root.innerHTML = "";
        fields.forEach(function (f) {
            var type = f.field_type, box = document.createElement("div");
            if (type === "section_break" || type === "page_break" || type === "block_of_text") {
                box.className = "section";
                box.textContent = f.label;
                root.appendChild(box);
                return;
            }
            box.className = "field" + (queried[f.id] ? " queried" : "");
            var label = document.createElement("label");
            label.textContent = f.label;
            if (f.required) {
                var star = document.createElement("span");
                star.className = "required";
                star.textContent = " *";
                label.appendChild(star);
            }
            label.onclick = function () { Clinify.showDescription(String(f.id)); };
            box.appendChild(label);
            box.appendChild(input(f, values[f.id], editable));
            root.appendChild(box);
            baseline[f.id] = values[f.id] === undefined ? "" : values[f.id];
        });
    }

    function options(f) {
        var o = f.field_options || {};
        if (typeof o === "string") { try { o = JSON.parse(o); } catch (e) { o = {}; } }
        return (o.options || []).map(function (x) { return x.label; });
    }

    function input(f, value, editable) {
        var el, type = f.field_type;
        if (type === "radio" || type === "dropdown") {
            el = document.createElement("select");
            [""].concat(options(f)).forEach(function (label) {
                var opt = document.createElement("option");
                opt.value = opt.textContent = label;
                el.appendChild(opt);
            });
        } else if (type === "paragraph") {
            el = document.createElement("textarea");
        } else {
            el = document.createElement("input");
            el.type = (type === "number" || type === "float") ? "number" : (type === "date" ? "date" : "text");
        }
        el.id = "field_" + f.id;
        el.value = value === undefined || value === null ? "" : value;
        el.disabled = !editable;
        el.onchange = function () { changed(f, el.value); };
        return el;
    }

    function changed(f, value) {
        var old = baseline[f.id];
        (changeLogs[f.id] = changeLogs[f.id] || []).push([Math.floor(Date.now() / 1000), old, value, ""]);
        Clinify.onResponseChanged();
    }

    function collect() {
        var values = {};
        fields.forEach(function (f) {
            var el = byId("field_" + f.id);
            if (el && el.value !== "") { values[f.id] = el.value; }
        });
        return values;
    }

    function validate() {
        var values = collect(), missing = fields.filter(function (f) {
            return f.required && byId("field_" + f.id) && values[f.id] === undefined;
        }).map(function (f) { return f.label; });
        return missing.length ? "请填写：" + missing.join("、") : "";
    }

    function hasChanges() {
        var values = collect();
        return fields.some(function (f) {
            return byId("field_" + f.id) && String(values[f.id] === undefined ? "" : values[f.id]) !== String(baseline[f.id]);
        });
    }

    function text(o) { return JSON.stringify(o); }

    window.saveResponse = function (needUpdateBaseline) {
        Clinify.saveResponse([text(collect())], text(notes), text(changeLogs), !!needUpdateBaseline);
        if (needUpdateBaseline) { baseline = collect(); }
    };
    window.saveChanges = function () { window.saveResponse(true); };
    window.validateResponse = function () { Clinify.errValidateResponse(validate()); };
    window.submitResponse = function () {
        var error = validate();
        if (error) { Clinify.errValidateResponse(error); return; }
        Clinify.submitResponse(text(collect()), text(notes), text(changeLogs));
    };
    window.nextResponse = function () { Clinify.nextResponse(text(collect()), text(notes), text(changeLogs)); };
    window.closeResponse = function () { Clinify.isHasChanges(hasChanges()); };
    window.onReplyQuerySave = function (needUpdateBaseline, submit, afterInit) {
        var values = text(collect());
        Clinify.onReplyQuerySubmit(values, values, text(notes), text(changeLogs), !!afterInit, !!submit, false);
    };
    window.replyQuerySubmit = function () { window.onReplyQuerySave(true, true); };

    window.addEventListener("load", render);
})();
