#!/usr/bin/env bash
# Unpacks the .aar dependencies that Maven copied into TARGET/aars, since javac can't read them:
# each one's classes.jar goes into the class output, and Debian's aapt packages their res/ with
# the app manifest into TARGET/resources.ap_ and R classes (TARGET/generated-sources/r), which
# WorkManager reads at run time under Robolectric.
set -euo pipefail
target=$1
res=$target/aar-res
rm -rf "$res" "$target/generated-sources/r"
mkdir -p "$res" "$target/classes" "$target/generated-sources/r"
resargs=()
packages=()
for aar in "$target"/aars/*.aar; do
    dir=$res/$(basename "$aar" .aar)
    unzip -qo "$aar" classes.jar AndroidManifest.xml 'res/*' -d "$dir" 2>/dev/null || true
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$target/classes"
    fi
    if [ -d "$dir/res" ]; then
        # aapt v1 rejects <id name=...> and the API 31 attribute android:lStar.
        find "$dir/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
            -e 's#</id>#</item>#g' -e '/<attr name="android:lStar"/d' \
            -e 's/android:lStar="[^"]*"//g' {} +
        resargs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${resargs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
    -F "$target/resources.ap_" -J "$target/generated-sources/r"
